/*
 * Serializable response holder with an int result code, a message string and an untyped payload,
 * plus getters, setters and a toString that prints all three.
 */
package com.jalvomex.myapplication.base;

import java.io.Serializable;

public class BaseResultBean implements Serializable {

    /**
     * Fixed so that Java serialization does not compute its own id from the class shape. Changing
     * it makes previously serialized objects unreadable.
     */
    private static final long serialVersionUID = -5962632845903463958L;
    /**
     * Starts at -1, so an object that never has setResult called reports -1, not 0.
     */
    private int Result=-1;

    private String Message;

    /**
     * Typed as Object, so callers must cast the value that getData returns.
     */
    private Object Data= null;


    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "BaseResultBean{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
