/*
 * Wraps a list of user names. It does not extend BaseMessage, so it names no target fragment.
 */
package ch.ixdaro.smartlogin.test.messages;

import java.util.List;

public class MainResponseMessage {

    private List<String> users;

    public MainResponseMessage(List<String> users) {
        this.users = users;
    }

    public List<String> getUsers() {
        return users;
    }
}
