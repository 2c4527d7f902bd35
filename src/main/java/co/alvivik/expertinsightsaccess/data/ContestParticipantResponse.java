/*
 * Holds a parsed response made of an integer code and a list of ContestParticipant items that Gson
 * reads from the JSON key "data".
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContestParticipantResponse
{
    private int code;

    @SerializedName("data")
    public List<ContestParticipant> participantList;

    public final int getCode()
    {
        return code;
    }

    /**
     * Throws UninitializedPropertyAccessException naming participantList while the field is null;
     * the throw null line is never reached. A present but empty "data" array returns an empty
     * list.
     */
    public final List<ContestParticipant> getParticipantList()
    {
        List<ContestParticipant> list = participantList;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("participantList");
        throw null;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setParticipantList(List<ContestParticipant> list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        participantList = list;
    }
}
