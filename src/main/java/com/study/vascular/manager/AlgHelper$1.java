/*
 * A Gson type token that keeps the element type of List<InputDataOneSec> available at runtime for
 * deserialization.
 */
package com.study.vascular.manager;

import com.example.createaar.bean.InputDataOneSec;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlgHelper$1 extends TypeToken<List<InputDataOneSec>> {
}
