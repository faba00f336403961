// Stand-in for the hyphenate IM SDK (not served by any registry): SDK options, kept as set; only
// the members the app calls.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean useFCM;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setUseFCM(boolean value) {
        useFCM = value;
    }

    public void setPushConfig(EMPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }
}
