/*
 * Holds one lecture date as a tutorial-data response item.
 */
package com.ixnerio.classes.api.response;

public class BatchDetails extends TutorialDataBaseResponse<BatchDetails> {

    private String lectureDate;

    public String getLectureDate() {
        return lectureDate;
    }

    public void setLectureDate(String lectureDate) {
        this.lectureDate = lectureDate;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // Accepts any state, so a null lecture date still passes validation.
        return true;
    }
}
