/*
 * Walks the Me tab and the profile screens of seeded members, checking the summary shown, the
 * open-to-dating switch, and each way a detail is edited: child editor screens whose result is
 * handed back by answer(), list dialogs through choose(), a date dialog, the city picker and the
 * shipping address editor. Most edit tests then open a fresh PersonInfoActivity through info() and
 * check the same value, showing the server stored it rather than only the open screen. The helpers
 * depend on me() having shown the Me tab, since meTab() finds the fragment by its class name as
 * tag.
 */
package com.jalvomex.myapplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvomex.myapplication.activity.AddressActivity;
import com.jalvomex.myapplication.activity.CityPickerActivity;
import com.jalvomex.myapplication.activity.EditActivity;
import com.jalvomex.myapplication.activity.EditNameActivity;
import com.jalvomex.myapplication.activity.PersonInfoActivity;
import com.jalvomex.myapplication.activity.SignActivity;
import com.jalvomex.myapplication.activity.UpdateAddressActivity;
import com.jalvomex.myapplication.fragment.OurFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J38–J61: the Me tab's summary, open to dating, and editing my details, partner wishes and address. */
public class ProfileInfoTest extends JobBase {

    /** Logs in and opens the Me tab. */
    private MainActivity me(String phone) {
        login(phone, "123456");
        MainActivity main = open(MainActivity.class, null);
        settle();
        click(main, R.id.rb_our);
        settle();
        return main;
    }

    private static View meTab(MainActivity main) {
        // The fragment is looked up by its class name as tag, which exists only after the Me tab
        // was selected in me().
        return main.getSupportFragmentManager().findFragmentByTag(OurFragment.class.getName()).getView();
    }

    private static String text(View root, int id) {
        // Any view read this way must be a TextView; CheckBox qualifies, which is how the switch's
        // label is read.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps my profile on the Me tab and waits for PersonInfoActivity to load. */
    private PersonInfoActivity info(MainActivity main) {
        meTab(main).findViewById(R.id.person_info).performClick();
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        settle();
        return info;
    }

    /** Hands what the screen opened from {@code from} has set back to {@code from}, as the system does when it closes. */
    private void answer(Activity from, Activity child) {
        // Only a screen that has already finished has a result to hand back, so the check stops a
        // test whose child screen stayed open.
        assertTrue(child.isFinishing());
        // Robolectric does not return results between activities by itself, so the child's own
        // intent, result code and result data are passed to the caller's onActivityResult.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps each row and picks the item at the given index of the list dialog it opens. */
    private void choose(Activity a, int[][] rowsAndItems) {
        for (int[] ri : rowsAndItems) {
            click(a, ri[0]);
            // Each row opens a list dialog; the item index picks the value, e.g. index 3 in the
            // height list gives "171 ~ 180cm".
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ri[1]);
            settle();
            // Every choice must be confirmed by the success toast before the next row is tapped.
            assertEquals("修改成功", lastToast());
        }
    }

    /** Opens the city picker from the row, waits for the city list and taps the named city. */
    private void pickCity(PersonInfoActivity info, int row, String name) {
        click(info, row);
        CityPickerActivity picker = next(info, CityPickerActivity.class);
        settle();
        ListView list = picker.findViewById(R.id.city_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, since the ListView is not laid out; every
            // row with the matching name is tapped.
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(text(v, R.id.tv_item_city_listview_name))) {
                v.findViewById(R.id.rl_city).performClick();
            }
        }
        // The tapped city finishes the picker, and its result is then passed back to the profile
        // screen.
        answer(info, picker);
    }

    @Test
    public void meTabShowsMySummary() {
        // The first seeded member has a signature, a star sign, no fans and open-to-dating on.
        View tab = meTab(me("13700000001"));
        assertEquals("雪儿", text(tab, R.id.name));
        assertEquals("ID:537", text(tab, R.id.aid_tv));
        assertEquals("水瓶座", text(tab, R.id.xz_tv));
        assertEquals("个性签名: 喜欢冰雪和旅行", text(tab, R.id.qm_tv));
        assertEquals("0", text(tab, R.id.fs_tv));
        assertTrue(((CheckBox) tab.findViewById(R.id.checkbox)).isChecked());
        assertEquals("开启", text(tab, R.id.checkbox));
        // 没有签名、没有星座的会员
        tab = meTab(me("13700000004"));
        assertEquals("还没有签名哦~ ", text(tab, R.id.qm_tv));
        assertEquals(View.GONE, tab.findViewById(R.id.xz_tv).getVisibility());
    }

    @Test
    public void openToDatingTurnsOffAndStaysOff() {
        MainActivity main = me("13700000002");
        meTab(main).findViewById(R.id.checkbox).performClick();
        // The label changes as soon as the box is tapped, before settle() lets the server's answer
        // and its toast arrive.
        assertEquals("关闭", text(meTab(main), R.id.checkbox));
        settle();
        assertEquals("交友状态已关闭", lastToast());
        // A second MainActivity is built to show the switch state is reloaded as off, not kept
        // only on the first screen.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, null).setup();
        MainActivity again = shown.get();
        settle();
        click(again, R.id.rb_our);
        settle();
        assertEquals("关闭", text(meTab(again), R.id.checkbox));
        assertTrue(!((CheckBox) meTab(again).findViewById(R.id.checkbox)).isChecked());
        // the screen is left before the answer comes
        meTab(again).findViewById(R.id.checkbox).performClick();
        // The screen is destroyed while the request is pending; the test passes as long as
        // settling afterwards throws nothing.
        shown.pause().stop().destroy();
        settle();
    }

    @Test
    public void nicknameEditedThroughEditName() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        assertEquals("雪儿", text(info, R.id.name_tv));
        // On the profile screen the person_info row is the nickname row that opens
        // EditNameActivity.
        click(info, R.id.person_info);
        EditNameActivity edit = next(info, EditNameActivity.class);
        assertEquals("雪儿", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "雪儿2026");
        // The counter shows typed characters out of 20: the new nickname has 2 Chinese characters
        // plus 4 digits, hence 6.
        assertEquals("6/20个字符", text(edit, R.id.text_line));
        click(edit, R.id.save);
        answer(info, edit);
        assertEquals("雪儿2026", text(info, R.id.name_tv));
        assertEquals("修改成功", lastToast());
        assertEquals("雪儿2026", text(info(main), R.id.name_tv));
    }

    @Test
    public void signatureSavedAndEmptyOneRefused() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        click(info, R.id.sign_tv);
        SignActivity sign = next(info, SignActivity.class);
        assertEquals("喜欢冰雪和旅行", text(sign, R.id.sign_ed));
        // An empty signature is refused with a prompt and the screen stays open, unlike a valid
        // one, which finishes it.
        type(sign, R.id.sign_ed, "");
        click(sign, R.id.commit);
        settle();
        assertEquals("请输入个性签名", lastToast());
        assertTrue(!sign.isFinishing());
        type(sign, R.id.sign_ed, "爱滑雪");
        click(sign, R.id.commit);
        settle();
        assertEquals("签名修改成功", lastToast());
        assertTrue(sign.isFinishing());
        PersonInfoActivity again = info(main);
        // The profile summary prefixes the signature with a label, so the reloaded screen shows
        // the stored text after it.
        assertEquals("个性签名:爱滑雪", text(again, R.id.qm_tv));
        click(again, R.id.sign_tv);
        assertEquals("爱滑雪", text(next(again, SignActivity.class), R.id.sign_ed));
    }

    @Test
    public void birthdayPickedFromDateDialog() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        click(info, R.id.brithday_layout);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is shown as 3, giving "2000-3-5".
        dialog.updateDate(2000, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2000-3-5", text(info, R.id.brithday_tv));
        assertEquals("修改成功", lastToast());
        assertEquals("2000-3-5", text(info(main), R.id.brithday_tv));
    }

    @Test
    public void detailsChosenFromDialogs() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        // Each pair is a row id and the list index to pick, checked below against the text shown
        // in the matching row.
        choose(info, new int[][]{{R.id.heigh_layout, 3}, {R.id.education_layout, 4}, {R.id.income_layout, 6},
                {R.id.state_layout, 2}, {R.id.home_layout, 1}, {R.id.child_layout, 1}, {R.id.sx_layout, 6}, {R.id.xz_layout, 4}});
        int[] tvs = {R.id.heigh_tv, R.id.education_tv, R.id.income_tv, R.id.state_tv, R.id.home_tv, R.id.child_tv, R.id.sx_tv, R.id.xz_tv};
        String[] shown = {"171 ~ 180cm", "硕士及以上", "8000以上", "离异", "已购房", "有孩", "马", "狮子座"};
        // Both the screen that made the edits and a freshly loaded one must show every chosen
        // value.
        PersonInfoActivity again = info(main);
        for (int i = 0; i < tvs.length; i++) {
            assertEquals(shown[i], text(info, tvs[i]));
            assertEquals(shown[i], text(again, tvs[i]));
        }
    }

    @Test
    public void partnerWishesChosenFromDialogs() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        // Same pattern as for my own details, on the rows describing the partner wanted.
        choose(info, new int[][]{{R.id.conditionage_layout, 3}, {R.id.conditionheigh_layout, 5},
                {R.id.conditioneducation_layout, 3}, {R.id.conditionincome_layout, 1}, {R.id.conditionstate_layout, 1},
                {R.id.conditionphoto_layout, 0}});
        int[] tvs = {R.id.conditionage_tv, R.id.conditionheigh_tv, R.id.conditioneducation_tv, R.id.conditionincome_tv,
                R.id.conditionstate_tv, R.id.conditionphoto_tv};
        String[] shown = {"35 ~ 40岁", "190cm以上", "本科", "3000~4000", "未婚", "有"};
        PersonInfoActivity again = info(main);
        for (int i = 0; i < tvs.length; i++) {
            assertEquals(shown[i], text(info, tvs[i]));
            assertEquals(shown[i], text(again, tvs[i]));
        }
    }

    @Test
    public void occupationEditedThroughEdit() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        click(info, R.id.zy_layout);
        EditActivity edit = next(info, EditActivity.class);
        // EditActivity serves several fields; its title tells which field it was opened for.
        assertEquals("职业", text(edit, R.id.title_tv));
        assertEquals("设计师", text(edit, R.id.content_ed));
        type(edit, R.id.content_ed, "摄影师");
        click(edit, R.id.save);
        answer(info, edit);
        assertEquals("摄影师", text(info, R.id.zy_tv));
        assertEquals("修改成功", lastToast());
        assertEquals("摄影师", text(info(main), R.id.zy_tv));
    }

    @Test
    public void homeCityPicked() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        // The seeded home city is shown before the picker is used.
        assertEquals("哈尔滨", text(info, R.id.address_tv));
        pickCity(info, R.id.address_layout, "北京");
        assertEquals("北京", text(info, R.id.address_tv));
        assertEquals("修改成功", lastToast());
        assertEquals("北京", text(info(main), R.id.address_tv));
    }

    @Test
    public void partnerCityPicked() {
        MainActivity main = me("13700000001");
        PersonInfoActivity info = info(main);
        pickCity(info, R.id.conditionadress_layout, "上海");
        assertEquals("上海", text(info, R.id.conditionadress_tv));
        assertEquals("修改成功", lastToast());
        assertEquals("上海", text(info(main), R.id.conditionadress_tv));
    }

    /** Opens the field's EditActivity from the address editor, types the text and hands it back. */
    private void editField(UpdateAddressActivity up, int row, String title, String value) {
        // Each address field has its own EditActivity round trip, ended by answer() so the editor
        // receives the typed value.
        click(up, row);
        EditActivity edit = next(up, EditActivity.class);
        assertEquals(title, text(edit, R.id.title_tv));
        type(edit, R.id.content_ed, value);
        click(edit, R.id.save);
        answer(up, edit);
    }

    private AddressActivity addresses(PersonInfoActivity info) {
        // The more button opens the shipping address list.
        click(info, R.id.more);
        AddressActivity list = next(info, AddressActivity.class);
        settle();
        return list;
    }

    private View row(AddressActivity list) {
        ListView lv = list.findViewById(R.id.list_view);
        // Only one address is expected, so row 0 is the address just saved.
        assertEquals(1, lv.getAdapter().getCount());
        return lv.getAdapter().getView(0, null, lv);
    }

    @Test
    public void shippingAddressAddedThenEdited() {
        PersonInfoActivity info = info(me("13700000001"));
        AddressActivity list = addresses(info);
        // A member with no address gets the empty-list toast and a visible add button.
        assertEquals("您还没有填写收货地址", lastToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_address).getVisibility());
        click(list, R.id.add_address);
        UpdateAddressActivity up = next(list, UpdateAddressActivity.class);
        editField(up, R.id.name_linear, "名字", "李雪");
        editField(up, R.id.phone_linear, "电话", "13700000001");
        editField(up, R.id.pro_linear, "省份", "黑龙江");
        editField(up, R.id.city_linear, "城市", "哈尔滨");
        editField(up, R.id.area_linear, "地区", "道里区");
        editField(up, R.id.addr_linear, "详细地址", "中央大街1号");
        assertEquals("中央大街1号", text(up, R.id.address_tv));
        // Submitting saves all six fields at once; the save toast confirms the server accepted
        // them.
        click(up, R.id.sumbit_adr);
        settle();
        assertEquals("保存成功", lastToast());

        // Pausing and resuming the list stands in for coming back to it, which makes it reload and
        // show the saved address.
        getInstrumentation().callActivityOnPause(list); // back on the list, it shows the saved address
        getInstrumentation().callActivityOnResume(list);
        settle();
        View row = row(list);
        assertEquals("李雪", text(row, R.id.name_tv));
        assertEquals("13700000001", text(row, R.id.phone_tv));
        // The address line joins province, city, area and street with no separators.
        assertEquals("黑龙江哈尔滨道里区中央大街1号", text(row, R.id.address_tv));
        // The edit button opens the editor filled with the saved address, so only the phone is
        // changed here.
        row.findViewById(R.id.up_btn).performClick();
        up = next(list, UpdateAddressActivity.class);
        assertEquals("李雪", text(up, R.id.name));
        editField(up, R.id.phone_linear, "电话", "13700009999");
        click(up, R.id.sumbit_adr);
        settle();
        // A newly opened address list must show the changed phone, proving the edit was stored.
        assertEquals("13700009999", text(row(addresses(info)), R.id.phone_tv));
    }
}
