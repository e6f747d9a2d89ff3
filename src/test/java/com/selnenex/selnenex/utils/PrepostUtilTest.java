/*
 * Round-trips a string of digits, Chinese characters and a space through PrepostUtil: prePost must
 * give only standard Base64 characters with no line breaks, afterPost must give the exact input
 * back, and AESEncryptor.decrypt with an unrelated key must not.
 */
package com.selnenex.selnenex.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrepostUtilTest {

    @Test
    public void prePostThenAfterPostGivesTheTextBackAndAnotherKeyDoesNot() throws Exception {
        String text = "13900000901:密码 abc";
        String sealed = PrepostUtil.prePost(text);
        assertTrue(sealed, sealed.matches("[A-Za-z0-9+/]+=*"));
        assertEquals(text, PrepostUtil.afterPost(sealed));
        try {
            // A thrown exception also counts as a pass.
            assertNotEquals(text, AESEncryptor.decrypt(sealed, "another key"));
        } catch (GeneralSecurityException expected) {
            // a wrong key mostly breaks the padding
        }
    }
}
