/*
 * Checks that ParseUtil returns the same parser factory on every call, that its parsers map JSON
 * objects and arrays onto Category, and that a body cut off mid-object makes conversion throw.
 */
package com.androidnetworking.utils;

import static org.junit.Assert.*;

import com.androidnetworking.interfaces.Parser;
import com.valvovo.marathirecipes.Model.Category;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import java.io.EOFException;

public class ParserFactoryTest {
    /**
     * Wraps a JSON string in an in-memory OkHttp response body, the input a parser's convert
     * receives.
     */
    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void oneFactoryReadsObjectsAndArrays() throws Exception {
        Parser.Factory factory = ParseUtil.getParserFactory();
        // A second call must return the identical instance, not an equal new factory.
        assertSame(factory, ParseUtil.getParserFactory());

        Category one = (Category) factory.responseBodyParser(Category.class)
                .convert(body("{\"id\":3,\"cat_name\":\"Main Course\",\"CategoryCount\":\"12\",\"order\":2}"));
        assertEquals(3, one.getId());
        assertEquals("Main Course", one.getCat_name());
        assertEquals("12", one.getCategoryCount());
        assertEquals(2, one.getOrder());

        Category[] all = (Category[]) factory.responseBodyParser(Category[].class)
                .convert(body("[{\"id\":1,\"image\":\"a.png\"},{\"id\":2}]"));
        assertEquals(2, all.length);
        assertEquals("a.png", all[0].getImage());
        assertEquals(2, all[1].getId());
    }

    @Test(expected = EOFException.class)
    public void cutOffBodyFails() throws Exception {
        // The JSON ends right after a colon, so the reader runs out of input while expecting a
        // value; the test expects an EOFException.
        ParseUtil.getParserFactory().responseBodyParser(Category.class).convert(body("{\"id\":3,\"cat_name\":"));
    }
}
