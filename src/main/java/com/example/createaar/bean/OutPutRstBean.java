package com.example.createaar.bean;

/**
 * @description:  输出结果,包含算法输出结果类和错误码
 */
public class OutPutRstBean {
    /**
     * With no constructor or accessors, these fields stay null and 0 unless written by reflection.
     */
    private StiffnessAlgResBean  algRstData; // 算法输出结果
    private int errorCode ; // 错误码
}
