package com.jalvomex.myapplication.base;

import java.io.Serializable;

/**
 * 所有数据 bean 的基类。只放每个 bean 共有的返回码，名称与 BaseResultBean 的 "Result" 相同。
 */
public class BaseBean implements Serializable {

    private int Result;

    public int getResult() {
        return Result;
    }
}
