package com.example.createaar.bean;

/**
 * The user's profile as the algorithm takes it: sex, age (years), height (cm) and weight (kg).
 */
public class PersonInfoBean {
    private int sex;
    private int age;
    private int height;
    private int weight;

    public PersonInfoBean(int sex, int age, int height, int weight) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "PersonInfoBean{sex=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight + "}";
    }
}
