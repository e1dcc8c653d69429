/*
 * Manages the person records the app reads from UserRepository and the listener set that is told
 * when they change. It checks for duplicates by name, gender and birth millis, adds persons and
 * marks the new one as current through NotifySettings. It also builds a ContactWrapper for the
 * current person, or a fixed example contact when none exists. Listeners are held in a static set
 * that is created on first add, and notifyUserUpdated calls them in registration order.
 */
package oms.mmc.app.eightcharacters.tools;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Calendar;
import java.util.LinkedHashSet;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.numerology.CalendarConverter;
import oms.mmc.numerology.Lunar;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

import lorvavia.Logger;

public class UserTools {

    /**
     * Created on the first addListener. It is static, so listeners stay registered until
     * removeListener is called, and there is no locking around access.
     */
    private static LinkedHashSet<UpDataUserListener> userListeners;


    /**
     * 将时间戳转换成Lunar对象
     * @param timeInMillis
     * @return
     */
    public static Lunar toLunar(long timeInMillis) {
        // Uses the default time zone to decide which solar day the millis fall on before
        // converting to lunar.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        return CalendarConverter.solarToLunar(c);
    }

    /**
     * 这个人是否已经存在
     * @param context
     * @param name
     * @param sex
     * @param birthday
     * @return
     */
    public static boolean isPersonExists(Context context, String name, int sex, long birthday) {
        // Matches exact name, gender and birth millis, all passed as strings. The result is true
        // when the cursor has at least one row.
        Cursor cursor = UserRepository.getInstance(context).query(UserRepository.PERSON_TABLE, null, "name=? AND gender=? AND date=?", new String[]{name, String.valueOf(sex), String.valueOf(birthday)}, null);
        boolean isExists = cursor.moveToFirst();
        return isExists;
    }

    /**
     * 默认的人是否是例子
     * @param context
     * @return
     */
    public static boolean isExamplePersonSaved(Context context) {
        // An empty or null current id, or no stored person for it, gives false. Otherwise the
        // person's "key_person_is_example" flag is returned.
        String personID = NotifySettings.getCurrentPersonId(context);
        if(TextUtils.isEmpty(personID)){
            return false;
        }
        PersonMap data = UserRepository.getPerson(context, personID);

        if(data!=null){
            return data.getBoolean("key_person_is_example");
        }
        return false;

    }


    /**
     * LinkedHashSet ignores a listener that is already registered and keeps insertion order for
     * notification.
     */
    public static void addListener(UpDataUserListener userListener) {
        if(userListeners == null) {
            userListeners = new LinkedHashSet<UpDataUserListener>();
        }
        userListeners.add(userListener);
    }

    /**
     * 添加一个人
     *
     * @param name
     * @param sex
     * @param area
     * @param calendar
     */
    public static PersonMap addPerson(Context context, String name, String area, int sex, boolean isUnknowButTime, Calendar calendar, int type) {
        // When given an Activity, its application context is used for the Toasts and the database,
        // so the repository does not hold the Activity.
        Context applicationContext=null;
        if(context instanceof Activity){
            applicationContext=context.getApplicationContext();
        }else{
            applicationContext=context;
        }
        // Only an empty name or area is rejected; area is checked but never stored. A null name or
        // area throws NullPointerException.
        if(name.equals("")||area.equals("")){
            Toast.makeText(applicationContext, R.string.eightcharacters_tishi_input_message, Toast.LENGTH_SHORT).show();
            return null;
        }

        // The birth millis are also the duplicate-check key, so the same person entered one second
        // later counts as different.
        long birthday = calendar.getTimeInMillis();
        PersonMap map = PersonMap.newInstance(name, sex, birthday, type, "EightCharacters");
        // The unknown-hour flag travels with the PersonMap into the repository.
        map.putBoolean("key_person_unknown_hourofbirthday", isUnknowButTime);

        // 这个人不存在时才添加
        if(!isPersonExists(applicationContext, name, sex, birthday)) {
            // A newly added person becomes the current person at once, which getDefaultContact and
            // isExamplePersonSaved then read.
            UserRepository.addPerson(applicationContext, map);
            NotifySettings.setCurrentPersonId(applicationContext, map.getID());
            Toast.makeText(applicationContext, R.string.eightcharacters_add_person_success, Toast.LENGTH_LONG).show();
            return map;
        }else{
            Toast.makeText(applicationContext, R.string.eightcharacters_tishi_input_message3, Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    /**
     * Does nothing but log if no listener was ever added.
     */
    public static void notifyUserUpdated() {
        if(userListeners == null) {
            Logger.d("userListeners为空，你是否注册了用户监听？没注册你发个毛信息哩");
            return;
        }

        // Listeners must not add or remove listeners inside onUpdataUser; changing a LinkedHashSet
        // while iterating it throws ConcurrentModificationException.
        for(UpDataUserListener listener : userListeners) {
            listener.onUpdataUser();
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void removeListener(UpDataUserListener userListener) {
        if(userListeners == null) {
            Logger.d("userListeners为空，你是否注册了用户监听？没注册你解个毛注册哩");
            return;
        }
        userListeners.remove(userListener);
    }

    /**
     * 案例档案：运程的示例页面都看这个人。
     */
    public static ContactWrapper getExampleContact() {
        // The birthday uses the same yyyyMMddHHmmss form that TimeStringUtils.formatDate produces
        // for real persons.
        ContactWrapper example = new ContactWrapper();
        example.setName("示例");
        example.setGender(1);
        example.setBirthday("19900503140000");
        example.setIsExample(true);
        return example;
    }

    /**
     * 当前档案；还没有档案时用案例档案。
     */
    public static ContactWrapper getDefaultContact(Context context) {
        // A current id with no stored person, including none at all, falls back to the example
        // contact.
        PersonMap person = UserRepository.getPerson(context, NotifySettings.getCurrentPersonId(context));
        if (person == null) {
            return getExampleContact();
        }
        ContactWrapper contact = new ContactWrapper();
        contact.setName(person.getName());
        contact.setGender(person.getGender());
        contact.setBirthday(TimeStringUtils.formatDate(person.getDateTime()));
        contact.setIsExample(person.getBoolean("key_person_is_example"));
        return contact;
    }

    /**
     * Counts every stored person, including any example person.
     */
    public static int getContactCount(Context context) {
        return UserRepository.getPersons(context).size();
    }

    /**
     * Called on each registered listener by notifyUserUpdated.
     */
    public interface UpDataUserListener {
        void onUpdataUser();
    }
}
