package com.jalbevio.app.utils.extensionFunctions

import android.os.Bundle

/**
 * puts a enum value into the mapping of this Bundle, replacing
 * any existing value for the given key
 * @param key a String
 * @param enum an enum value, stored by its name
 */
fun Bundle.putEnum(key: String, enum: Enum<*>) {
    // Stored by name, so renaming a constant breaks reading bundles saved before the rename.
    putString(key, enum.name)
}

/**
 * Returns the enum value associated with a given key;
 * if no mapping exists, the key itself is used as the enum name
 * @param key a String
 * @return an Enum object
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T {
    // A missing key falls back to the key itself. enumValueOf throws IllegalArgumentException when
    // no constant matches.
    val myEnumValue = getString(key, key)
    return enumValueOf(myEnumValue)
}
