// Stand-in for the terminal link library com.printec.pos.PosApi (served by no registry): only the
// members Verifone240Ctrl calls. The link reaches the PosTerminal stand-in kept for the port.
package com.printec.pos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PosApi {

    public static class Param {
        public String name;
        public String value;

        Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private PosTerminal terminal;
    private Map<String, String> request = new LinkedHashMap<>();
    private PosTerminal.Operation operation;
    private List<Param> received = new ArrayList<>();

    /** Opens the link to the terminal on the port; false when no port is named. */
    public boolean posOpen(String port, String settings) {
        posClose();
        if (port == null || port.isEmpty()) {
            return false;
        }
        terminal = PosTerminal.onPort(port);
        return true;
    }

    public void posClose() {
        terminal = null;
        operation = null;
        request = new LinkedHashMap<>();
        received = new ArrayList<>();
    }

    /** Sets a value of the next request; ignored while the link is closed. */
    public void posSet(String name, String value) {
        if (terminal != null) {
            request.put(name, value);
        }
    }

    /** Starts the operation named by its code on the values set since the last send. */
    public void posSend(int code) {
        if (terminal != null) {
            operation = terminal.start(code, request);
            request = new LinkedHashMap<>();
        }
    }

    /**
     * Gives the next status of the operation: its intermediate statuses, then its final code (again on
     * every later call). NO_ANSWER when the link is closed or nothing was sent.
     */
    public int posReceive(int timeout) {
        if (operation == null) {
            return PosTerminal.NO_ANSWER;
        }
        int status = operation.next();
        received = new ArrayList<>();
        for (Map.Entry<String, String> e : operation.params().entrySet()) {
            received.add(new Param(e.getKey(), e.getValue()));
        }
        return status;
    }

    /** The parameters that came with the last status received. */
    public List<Param> posGetAll() {
        return new ArrayList<>(received);
    }
}
