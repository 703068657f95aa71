/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.pelrevan.module.find.ui.adapter;

class CollectionPlaceholder {
}
