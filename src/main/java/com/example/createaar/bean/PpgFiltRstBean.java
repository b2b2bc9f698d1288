/*
 * Wraps a list of filtered PPG values as doubles, stored and returned by reference.
 */
package com.example.createaar.bean;

import java.util.List;

public class PpgFiltRstBean {
    List<Double> ppgFiltRes;

    public PpgFiltRstBean(List<Double> ppgFiltRes) {
        this.ppgFiltRes = ppgFiltRes;
    }

    public List<Double> getPpgFiltRes() {
        return ppgFiltRes;
    }

    public void setPpgFiltRes(List<Double> ppgFiltRes) {
        this.ppgFiltRes = ppgFiltRes;
    }
}
