/*
 * serialize writes an object with Java serialization into memory and returns those bytes decoded
 * as UTF-8 text; the object must be Serializable, otherwise an IOException is thrown.
 * serializeToObject returns the given bytes decoded as a UTF-8 String.
 */
package com.selnolin.xjg.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SerializeUtils {

    public static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        objectOut.writeObject(obj);
        String result = out.toString("utf-8");
        objectOut.close();
        out.close();
        return result;
    }

    public static Object serializeToObject(byte[] bytes) throws IOException,ClassNotFoundException{
        return new String(bytes, "UTF-8");
    }
}
