/*
 * Holds a session token and a subject list, and validates by checking each subject. In strict mode
 * one bad subject fails the whole object, and otherwise bad subjects are removed from the list in
 * place. A missing list fails, and the token is not checked.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.ListIterator;

public class ProfileDetailsData extends BaseResponse<ProfileDetailsData> {


    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SerializedName("subjects")
    private ArrayList<SubjectData> subjects;


    public ArrayList<SubjectData> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SubjectData> subjects) {
        this.subjects = subjects;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        if(subjects != null){
            // The list iterator allows removal during the walk without a
            // ConcurrentModificationException.
            ListIterator<SubjectData> iterator = subjects.listIterator();
            while(iterator.hasNext()){
                boolean isValidResponse = iterator.next().isValid(scenario, shouldFailOnAnyError);
                if (shouldFailOnAnyError && !isValidResponse)
                {
                    return false;
                }
                else if (!isValidResponse)
                {
                    // In lenient mode the bad subject is dropped, so three subjects with one
                    // missing subCode leave two.
                    iterator.remove();
                }
            }

            // Reached after pruning, so an empty but non-null list also passes.
            return isValid(scenario);


        } else {
            return (allowEmptyCollection() && isValid(scenario));
        }
    }

    private boolean allowEmptyCollection() {
        return false;
    }

    public boolean isValid(String scenario) {
        return true;
    }
}
