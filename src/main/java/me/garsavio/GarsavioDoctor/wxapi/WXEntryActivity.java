/*
 * Receives WeChat SDK callbacks. onCreate builds the API object with the shared app id, lets it
 * handle the launching intent with this activity as the event handler, then finishes. Share
 * results arrive in onResp, which picks a message by error code and shows it as a toast.
 * Successful shares are also logged to Flurry.
 */
package me.garsavio.GarsavioDoctor.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Utility.WeixinShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created anew in each onCreate and used there only to dispatch the incoming intent.
     */
    private IWXAPI wxApi;

    public WXEntryActivity() {
        return;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        wxApi = WXAPIFactory.createWXAPI(this, WeixinShare.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "req", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        int messageId;
        // Codes map to the deny, cancel or success message; any other code gets the unknown-result
        // message.
        switch (resp.errCode) {
            case -4:
                messageId = R.string.weixin_share_deny;
                break;
            case -2:
                messageId = R.string.weixin_share_cancel;
                break;
            case 0:
                {
                    messageId = R.string.weixin_share_success;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("WeiXinShareResponse", "Success");
                    FlurryAgent.logEvent("WeiXinShareEvent", map);
                    break;
                }
            default:
                messageId = R.string.weixin_share_unknown;
                break;
        }
        // A cancelled share shows no toast; every other result does.
        if (messageId != R.string.weixin_share_cancel) {
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
