/*
 * Carries the list of user names and two display flags for the screen keyed main. The list and the
 * delete flag can be replaced after construction.
 */
package ch.ixdaro.smartlogin.test.messages;

import java.util.List;

public class HomeMessage extends BaseMessage {

    /**
     * The list is stored and returned as the same reference that was passed in.
     */
    private List<String> users;
    private boolean showOfflineMessage;
    private boolean showDeleteOption;

    public HomeMessage(List<String> users, boolean showOfflineMessage, boolean showDeleteOption) {
        this.users = users;
        this.showOfflineMessage = showOfflineMessage;
        this.showDeleteOption = showDeleteOption;
    }

    public List<String> getUsers() {
        return users;
    }

    public boolean isShowOfflineMessage() {
        return showOfflineMessage;
    }

    public boolean isShowDeleteOption() {
        return showDeleteOption;
    }

    public void setShowDeleteOption(boolean showDeleteOption) {
        this.showDeleteOption = showDeleteOption;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    @Override
    public String getFragmentName() {
        return "main";
    }
}
