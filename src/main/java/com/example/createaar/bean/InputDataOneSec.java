/*
 * Pairs a list of EcgRawData batches with a list of integer filter SQI values. Both lists are held
 * by reference and can be replaced through setters.
 */
package com.example.createaar.bean;

import java.util.List;

public class InputDataOneSec {
    List<EcgRawData> ecgRawDataArr;
    List<Integer> filterSqiArr;

    /**
     * Nothing here checks that the two lists have matching lengths or are non-null.
     */
    public InputDataOneSec(List<EcgRawData> ecgRawDataArr, List<Integer> filterSqiArr) {
        this.ecgRawDataArr = ecgRawDataArr;
        this.filterSqiArr = filterSqiArr;
    }

    public List<EcgRawData> getEcgRawDataArr() {
        return ecgRawDataArr;
    }

    public void setEcgRawDataArr(List<EcgRawData> ecgRawDataArr) {
        this.ecgRawDataArr = ecgRawDataArr;
    }

    public List<Integer> getFilterSqiArr() {
        return filterSqiArr;
    }

    public void setFilterSqiArr(List<Integer> filterSqiArr) {
        this.filterSqiArr = filterSqiArr;
    }
}
