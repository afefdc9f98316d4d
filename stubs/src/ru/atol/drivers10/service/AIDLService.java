// Stand-in for the fiscal driver service that AtolCtrl binds as ru.atol.drivers10.service/.AIDLService
// (an app not on this machine): the binder it hands out. It answers each JSON task with the task's
// type, a result and a running document number; a malformed task or one without a type gets an error.
package ru.atol.drivers10.service;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AIDLService extends IFptrService.Stub {

    public static final String VERSION = "10.0-standin";

    private int documentNumber = 0;

    @Override
    public synchronized String processJson(String json) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String type = new JSONObject(String.valueOf(json)).getString("type");
            answer.put("type", type);
            answer.put("result", "ok");
            answer.put("documentNumber", ++documentNumber);
        } catch (JSONException e) {
            answer.put("result", "error");
            answer.put("error", "invalid task: " + e.getMessage());
        }
        return new JSONObject(answer).toString();
    }

    @Override
    public String getServiceVersion() {
        return VERSION;
    }
}
