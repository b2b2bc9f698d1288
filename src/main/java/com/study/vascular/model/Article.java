package com.study.vascular.model;

/**
 * An item of the healthy news list.
 */
public class Article {
}
