/*
 * Holds average heart rate, pulse wave velocity and stiffness type, without accessors.
 */
package com.example.createaar.bean;

public class StiffnessAlgResBean {
    private int averHeartRate;//平均心率
    private float pwvData; // 脉搏波传播速度
    private int stiffnessType; // 动脉硬化类型
}
