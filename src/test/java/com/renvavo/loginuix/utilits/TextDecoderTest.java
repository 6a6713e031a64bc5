package com.renvavo.loginuix.utilits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A Robolectric test: the native library is loaded by one class loader for all tests.
@RunWith(RobolectricTestRunner.class)
public class TextDecoderTest {
    @Test
    public void sameKeyGivesTheTextBackAnotherDoesNotAndAFailureIsEmpty() {
        String text = "http://panel.example:8080";
        // Decoding twice with the same key gives the text back, and a different key does not.
        String coded = TextDecoder.decode(text, 77);
        assertEquals(text, TextDecoder.decode(coded, 77));
        assertNotEquals(text, TextDecoder.decode(coded, 78));
        // A null input gives "" instead of an exception.
        assertEquals("", TextDecoder.decode(null, 77));
    }
}
