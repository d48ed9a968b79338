/*
 * Asks the SDK interface for SSMS node information and wraps the status and the first node string
 * in an SsmsNodeResult.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;
import com.selrira.midapp.ast.api.information.AstSsmsInformation;
import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class SsmsInformation implements AstSsmsInformation {
    private final static String tag = Logger.tagOf(SsmsInformation.class);
    /**
     * Created per instance in the constructor.
     */
    private final SdkInterface sdk;

    public SsmsInformation() {
        this.sdk = new SdkInterface();
    }

    @Override
    public AstSsmsNodeInformationResult getSsmsNode() {
        Logger.LOG.beginEntry(tag).append(10507).appendNewline();
        SsmsNodeResult result;
        List<String> nodeInfo = new ArrayList<String>();
        // this has to be called first so the result will be set
        int retValue = this.sdk.getSsmsNodeInformation(nodeInfo);
        // The SDK's integer return value becomes the status; the node string is read separately
        // from the filled list.
        AstInformationResultStatus status = AstInformationResultStatus.find(retValue);

        try {
            // Only the first list entry is used. An empty list gives NOT_AVAILABLE with a null
            // result, whatever status the SDK returned.
            result = new SsmsNodeResult(status, nodeInfo.get(0));
        } catch (IndexOutOfBoundsException e){
            result = new SsmsNodeResult(AstInformationResultStatus.NOT_AVAILABLE, null);
        }

        Logger.LOG.beginEntry(tag).append(10508).appendText(result.toString()).append(10509).appendNewline();
        return result;
    }
}
