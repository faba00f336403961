/*
 * Builds bare envelopes that hold only a code and checks how isSuccess and isLoginPastDue read
 * that code, including empty and null codes.
 */
package com.lansanex.oa.xt.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API envelope's outcome rules: the success code and the two expired-login codes. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpEntityTest {

    private static BaseHttpEntity<Object> withCode(String code) {
        BaseHttpEntity<Object> entity = new BaseHttpEntity<>();
        entity.setCode(code);
        return entity;
    }

    @Test
    public void onlyTheSuccessCodeIsSuccess() {
        assertTrue(withCode("000000").isSuccess());
        assertFalse(withCode("000001").isSuccess());
        // Err302 fails isSuccess even though it is one of the expired-login codes checked below.
        assertFalse(withCode("Err302").isSuccess());
        // Neither an empty code nor a null one counts as success.
        assertFalse(withCode("").isSuccess());
        assertFalse(withCode(null).isSuccess());
    }

    @Test
    public void bothExpiredLoginCodesMeanPastDue() {
        // Either of the two codes marks the login as expired; the success code and a null code do
        // not.
        assertTrue(withCode("Err302").isLoginPastDue());
        assertTrue(withCode("ERR_01002").isLoginPastDue());
        assertFalse(withCode("000000").isLoginPastDue());
        assertFalse(withCode(null).isLoginPastDue());
    }
}
