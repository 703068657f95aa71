/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.pelrevan.module.find.ui.adapter;

class EmptyHolder
{}
