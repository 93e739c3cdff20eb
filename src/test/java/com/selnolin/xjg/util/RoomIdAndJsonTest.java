/*
 * Runs under Robolectric and checks two helpers: Base64Util must encode a UTF-8 room id on one
 * line and decode it back, and JSONHelper must read Level objects and arrays from a list of JSON
 * strings.
 */
package com.selnolin.xjg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnolin.xjg.bean.Level;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomIdAndJsonTest {

    @Test
    public void roomIdsTravelAsUtf8Base64WithoutLineBreaks() throws Exception {
        // The two Chinese characters take 3 UTF-8 bytes each, so the id is 61 bytes and encodes to
        // 84 characters, more than the 76 at which MIME-style Base64 breaks lines.
        String room = "房间-0123456789-0123456789-0123456789-0123456789-0123456789";
        String encoded = Base64Util.encodeWord(room);
        assertEquals(-1, encoded.indexOf('\n'));
        assertEquals("YWI=", Base64Util.encodeWord("ab"));
        assertEquals(room, Base64Util.decodeWord(encoded));
    }

    @Test
    public void listResultsAreReadFromTheirJsonStrings() {
        List<String> info = Arrays.asList("{\"level_name\":\"青铜\",\"tiny\":\"2\"}", "{\"level_name\":\"白银\"}");
        // The name comes from the first string, and its extra "tiny" key does not stop the read.
        assertEquals("青铜", JSONHelper.parseObject(info, Level.class).getLevel_name());
        assertEquals(2, JSONHelper.parseArray(info, Level.class).size());
        assertEquals("白银", JSONHelper.parseArray(info, Level.class).get(1).getLevel_name());
        // The keyed overload reads the "user" member, which here is JSON null, so it gives null.
        assertNull(JSONHelper.parseObject(Arrays.asList("{\"user\":null}"), "user", Level.class));
    }
}
