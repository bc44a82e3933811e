package com.common.common.utils;

import java.util.LinkedHashMap;

/** A map that keeps its entries in the order they were put. */
public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
}
