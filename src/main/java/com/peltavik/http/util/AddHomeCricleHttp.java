/*
 * Publishes a home-circle post. setData stores the post info and the listener, then starts a POST
 * through BaseHttpJson. BaseHttpJson's setJson callback builds the body from that info plus the
 * user's SchoolId, and its success and fail callbacks pass the result straight to the listener.
 * Each request uses its own instance from getInstance.
 */
package com.peltavik.http.util;

import com.peltavik.http.BaseHttpJson;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.UserData;

import org.json.JSONException;
import org.json.JSONObject;

//发布朋友圈
public class AddHomeCricleHttp extends BaseHttpJson {
    private SendHomeCricleInfo info;
    private IAddHomeCricleHttpListener listener;

    public static AddHomeCricleHttp getInstance() {
        return new AddHomeCricleHttp();
    }

    public void setData(SendHomeCricleInfo info, IAddHomeCricleHttpListener listener) {
        this.info = info;
        this.listener = listener;
        // The fields are set before httpPost because setJson reads info when it builds the body.
        httpPost(UserInfo.read().WebUrl + "/api/User/AddHomeCircle");
    }

    @Override
    protected JSONObject setJson(JSONObject json) {
        // The text is converted by Tools.utf8ToUnicode, and then every literal run of ffff is
        // removed from the result; ffff has no regex meaning, so, for example, ffff1 becomes 1.
        String context = Tools.utf8ToUnicode(info.Context);
        context = context.replaceAll("ffff", "");

        try {
            // SchoolId comes from the logged-in user data, not from info; every other value comes
            // from info.
            json.put("SchoolId", UserData.getInstance().getUserInfo().SchoolId);
            json.put("ClassId", info.ClassId);
            json.put("AlbumId", info.AlbumId);
            json.put("Context", context);
            json.put("Video", info.webVideo);
            json.put("Audio", info.webAudio);
            json.put("StudentId", info.StudentId);
            json.put("ImgUrl", info.webImages);
            json.put("IsTop", info.toTop);
            json.put("SyncAttendMachine", info.SyncAttendMachine);
            json.put("StartTime",info.startTime);
            json.put("EndTime",info.endTime);
        } catch (JSONException e) {
            // A JSONException is only printed, so the post is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void success(String result) {
        listener.success(result);
    }

    @Override
    protected void fail(String result) {
        listener.fail(result);
    }

    public interface IAddHomeCricleHttpListener {
        void success(String results);

        void fail(String result);
    }
}
