package com.evrorex.tp005.view;

/**
 * A horizontal list. The home page only declares a field of this type.
 */
public class HorizontalListView {
}
