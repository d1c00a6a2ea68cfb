package me.garsavio.G7Annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import me.garsavio.Common.Data40.Doctor40;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Data40.UserCenter.VipIntro;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** @JsonField mapping as the data classes rely on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonMappingTest {

    @Test
    public void nestedObjectsAndListsAreMappedLeniently() {
        VipIntro intro = (VipIntro) new VipIntro().fromJSONString("{\"balance\":\"12\",\"can_use_unicom\":true,"
                + "\"alipay_info\":[{\"price\":30,\"month_num\":\"3\",\"is_selected\":\"true\"},{\"price\":10}],"
                + "\"tel_cost_info\":{\"price\":6,\"desc\":\"d\"},\"vip_desc\":[{\"title\":\"t\"}]}");
        assertEquals(12, intro.getBalance());
        assertTrue(intro.canUseUnicom());
        assertEquals(2, intro.getAlipayInfoList().size());
        assertEquals(30, intro.getAlipayInfoList().get(0).getPrice());
        assertEquals("3", intro.getAlipayInfoList().get(0).getMonthNum());
        assertTrue(intro.getAlipayInfoList().get(0).getIsSelected());
        assertEquals(6, intro.getTelCostInfo().getPrice());
        assertEquals("t", intro.getDescList().get(0).getTitle());

        VipIntro copy = (VipIntro) new VipIntro().fromJSONObject(intro.toJSONObject());
        assertEquals(10, copy.getAlipayInfoList().get(1).getPrice());
        assertEquals("d", copy.getTelCostInfo().getDesc());
    }

    @Test
    public void missingKeysTakeTheDefaultOrKeepTheField() throws Exception {
        Doctor40 doctor = (Doctor40) new Doctor40().fromJSONObject(new JSONObject("{\"id\":\"7\",\"hospital\":null}"));
        assertEquals("7", doctor.getDoctorId());
        assertEquals("", doctor.getDoctorName());
        assertEquals("", doctor.getDoctorImage());
        assertNull(doctor.getHospitalName());

        MyVipInfo info = (MyVipInfo) new MyVipInfo().fromJSONString("{\"vip_type\":\"month\"}");
        assertTrue(info.getAutoRenew());
        assertEquals("month", info.getVipType());

        assertNull(new Doctor40().fromJSONString("not json"));
        assertNull(new Doctor40().fromJSONObject(null));
    }
}
