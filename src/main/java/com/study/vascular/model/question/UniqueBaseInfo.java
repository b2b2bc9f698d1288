/*
 * Base holder for the identifiers shared by question records, a unique id, study id, health id and
 * plain id, each a nullable String with a getter and setter; QuestionResult extends it.
 */
package com.study.vascular.model.question;

public class UniqueBaseInfo {
    private String uniqueId;
    private String studyId;
    private String healthId;
    private String id;



    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
