/*
 * Holds the lectures from the "lectures" key and validates them like the profile subjects. Strict
 * mode fails on the first bad lecture, lenient mode removes bad lectures from the list in place,
 * and a missing list fails.
 */
package com.ixnerio.classes.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.ListIterator;

/**
 * Overrides the parent check, so the inherited "data" field plays no part in validation.
 */
public class TutorialListResponse extends TutorialDataResponse {

    @SerializedName("lectures")
    private List<TutorialItemResponse> lectures;


    public List<TutorialItemResponse> getLectures() {
        return lectures;
    }

    public void setLectures(List<TutorialItemResponse> lectures) {
        this.lectures = lectures;
    }


    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError)
    {
        if (lectures != null)
        {
            ListIterator<TutorialItemResponse> iterator = lectures.listIterator();
            while (iterator.hasNext())
            {
                boolean isValidResponse = iterator.next().isValid(scenario, shouldFailOnAnyError);
                if (shouldFailOnAnyError && !isValidResponse)
                {
                    return false;
                }
                else if (!isValidResponse)
                {
                    // With lenient removal, if two of five lectures are invalid, three stay and
                    // the method can still return true.
                    iterator.remove();
                }
            }

            return isValid(scenario);
        }
        else
        {
            return allowEmptyCollection() && isValid(scenario);
        }

    }

    private boolean allowEmptyCollection()
    {
        return false;
    }

    public boolean isValid(String scenario)
    {
        return true;
    }
}
