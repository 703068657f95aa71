/*
 * An empty package-private class with no members or behaviour.
 */
package com.pelrevan.module.advice.ui.adapter;

class EmptyStub {
}
