/*
 * Each check returns null when the input passes and an English error message otherwise, so callers
 * can display the result directly. isEmpty is the shared first step that the email and password
 * checks run before their own rules.
 */
package com.jalbevio.app.utils

import java.util.regex.Pattern

/*
* Used to validate user input
* */
object InputValidator {
    fun isEmpty(string: String?, trim: Boolean): String? {
        if (string != null) {
            // trim decides whether whitespace counts as content: "  " passes when trim is false
            // and fails when it is true.
            if (if (trim) string.trim().isNotEmpty() else string.isNotEmpty())
                return null
        }
        return "This Field is required."
    }


    // check for null and all spaces
    // check for pattern only if the string is not empty
    fun isValidEmail(input: String): String? {
        if (isEmpty(input, true) != null) {
            return isEmpty(input, true)
        }
        // The pattern is compiled on every call and matched against the trimmed input, so
        // surrounding spaces are accepted.
        return if (Pattern.compile(Constants.EMAIL_PATTERN)
                .matcher(input.trim()).matches()
        ) null else "Invalid email format."
    }

    fun isValidLength(input: String, length: Int): String? {
        return if (input.trim().length >= length) null else "Length too short."
    }

    fun isValidPassword(input: String, length: Int): String? {
        var err = isEmpty(input, false)
        if (err != null)
            return err
        // isEmpty with trim false has already ensured at least one character, so the first and
        // last index exist.
        if (Character.isSpaceChar(input[0]) || Character.isSpaceChar(input[input.length - 1]))
            err = "Password can't start or end with spaces."
        if (err != null)
            return err
        return isValidLength(input, length)
    }

    fun isMatchingPassword(password: String, confirmPassword: String): String? {
        val err = isEmpty(confirmPassword, true)
        if (err != null)
            return err
        // Compared exactly, with no trimming: "abc " and "abc" do not match.
        return if (password != confirmPassword) "Passwords are not matching" else null
    }
}
