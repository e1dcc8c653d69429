/*
 * Holds one record as a Gson-mapped, Java-serializable bean. Snake_case JSON keys bind through
 * @SerializedName, and fields without the annotation bind by their own names. One set of fields
 * describes a single person, and a parallel male_/female_ set describes a pair; nothing in the
 * class copies or checks values between the two sets. Beside the plain accessors, boolean helpers
 * write and read the string codes the JSON carries ("solar"/"lunar", "male"/"female", "yes"/"no").
 * Two nested beans carry the extension and group objects.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 命理档案实体
 */
public class RecordModel implements Serializable {

  /**
   * Fixed stream version for Java serialization; changing it makes instances serialized earlier
   * fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 1130358139434359652L;

  /**
   * 档案ID
   */
  private String id;
  @SerializedName("entity_name")
  private String entityName;
  /**
   * 名字
   */
  private String name;
  /**
   * 男性名字
   */
  @SerializedName("male_name")
  private String maleName;
  /**
   * 女性名字
   */
  @SerializedName("female_name")
  private String femaleName;

  @SerializedName("given_name")
  private String givenName;
  @SerializedName("family_name")
  private String familyName;

  /**
   * 性别 male：男性 female：女性
   */
  private String gender;
  /**
   * 关系
   */
  private String relation;
  /**
   * 出生日期
   */
  private String birthday;
  /**
   * 男性出生日期
   */
  @SerializedName("male_birthday")
  private String maleBirthday;
  /**
   * 女性出生日期
   */
  @SerializedName("female_birthday")
  private String femaleBirthday;

  /**
   * 历法 公历 solar 阴历 lunar
   */
  @SerializedName("calendar_type")
  private String calendarType;

  /**
   * 历法 公历 solar 阴历 lunar
   */
  @SerializedName("male_calendar_type")
  private String maleCalendarType;
  /**
   * 历法 公历 solar 阴历 lunar
   */
  @SerializedName("female_calendar_type")
  private String femaleCalendarType;

  /**
   * 时间校正
   */
  private Integer timezone;

  /**
   * 男性时间校正
   */
  @SerializedName("male_timezone")
  private Integer maleTimezone;

  /**
   * 女性时间校正
   */
  @SerializedName("female_timezone")
  private Integer femaleTimezone;

  /**
   * 默认时辰 yes / no
   */
  @SerializedName("default_hour")
  private String defaultHour;

  /**
   * 默认时辰 yes / no
   */
  @SerializedName("male_default_hour")
  private String maleDefaultHour;

  /**
   * 默认时辰 yes / no
   */
  @SerializedName("female_default_hour")
  private String femaleDefaultHour;

  /**
   * 额外扩展参数
   */
  @SerializedName("attributes")
  private JsonObject attributes;

  /**
   * 产品结构
   */
  private ResultModel<ServiceModel> services;

  /**
   * user_id, app_id and device_sn are kept as opaque strings; nothing here validates or links them
   * to other fields.
   */
  @SerializedName("user_id")
  private String userId;

  @SerializedName("app_id")
  private String appId;

  /**
   * Timestamps stay as the raw text from the JSON; no parsing or format check happens here.
   */
  @SerializedName("created_at")
  private String createdAt;

  @SerializedName("updated_at")
  private String updatedAt;

  @SerializedName("device_sn")
  private String deviceSn;

  private RecordExtensionBean extension;

  /**
   * Bound from the JSON key "group", not "groupInfo"; renaming the field keeps the binding, but
   * editing the annotation breaks it.
   */
  @SerializedName("group")
  private RecordGroupInfo groupInfo;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getMaleName() {
    return maleName;
  }

  public void setMaleName(String maleName) {
    this.maleName = maleName;
  }

  public String getFemaleName() {
    return femaleName;
  }

  public void setFemaleName(String femaleName) {
    this.femaleName = femaleName;
  }

  public String getGivenName() {
    return givenName;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public String getFamilyName() {
    return familyName;
  }

  public void setFamilyName(String familyName) {
    this.familyName = familyName;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getGender() {
    return gender;
  }

  public void setRelation(String relation) {
    this.relation = relation;
  }

  public String getRelation() {
    return relation;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public String getBirthday() {
    return birthday;
  }

  public void setCalendarType(String calendarType) {
    this.calendarType = calendarType;
  }

  public String getCalendarType() {
    return calendarType;
  }

  public void setTimezone(Integer timezone) {
    this.timezone = timezone;
  }

  public Integer getTimezone() {
    return timezone;
  }

  public String getDefaultHour() {
    return defaultHour;
  }

  public void setDefaultHour(String defaultHour) {
    this.defaultHour = defaultHour;
  }

  public JsonObject getAttributes() {
    return attributes;
  }

  public void setAttributes(JsonObject attributes) {
    this.attributes = attributes;
  }

  public ResultModel<ServiceModel> getServices() {
    return services;
  }

  public void setServices(ResultModel<ServiceModel> services) {
    this.services = services;
  }

  public String getEntityName() {
    return entityName;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getDeviceSn() {
    return deviceSn;
  }

  public void setDeviceSn(String deviceSn) {
    this.deviceSn = deviceSn;
  }

  /**
   * Stores a code, not a flag: true writes "solar" and false writes "lunar", so after this call
   * calendarType is non-null and isSolar() returns the same boolean.
   */
  public void setSolar(boolean isSolar) {
    if (isSolar)
      calendarType = "solar";
    else
      calendarType = "lunar";
  }

  /**
   * Compares with the constant first, so a null calendarType or any other text, such as "Solar",
   * reads as false; false therefore means not solar, not necessarily lunar.
   */
  public boolean isSolar() {
    return "solar".equals(getCalendarType());
  }

  /**
   * true writes "male" and false writes "female", which overwrites any other gender text that was
   * read from JSON.
   */
  public void setMale(boolean male) {
    if (male)
      gender = "male";
    else
      gender = "female";
  }

  /**
   * An unset (null) gender also returns false, so this cannot tell unset from female; read
   * getGender() when that difference matters.
   */
  public boolean isMale() {
    return "male".equals(getGender());
  }

  /**
   * Overload of the String setter, kept for code callers; Gson fills the field directly, so JSON
   * input never goes through either setter.
   */
  public void setDefaultHour(boolean defaultHour) {
    if (defaultHour)
      this.defaultHour = "yes";
    else this.defaultHour = "no";
  }

  /**
   * Only the exact text "yes" gives true; "no", null or "YES" all give false.
   */
  public boolean defaultHour() {
    return "yes".equals(getDefaultHour());
  }

  @Override
  public String toString() {
    // Prints only id, name, gender, familyName, birthday, calendarType, timezone, defaultHour and
    // relation, one per line; a null field prints as null. The male/female fields, attributes,
    // services and user or app ids are left out.
    final StringBuffer sb = new StringBuffer("RecordModel{\n");
    sb.append("id='").append(id).append('\'').append('\n');
    sb.append("name='").append(name).append('\'').append('\n');
    sb.append("gender='").append(gender).append('\'').append('\n');
    sb.append("familyName='").append(familyName).append('\'').append('\n');
    sb.append("birthday='").append(birthday).append('\'').append('\n');
    sb.append("calendarType='").append(calendarType).append('\'').append('\n');
    sb.append("timezone=").append(timezone).append('\n');
    sb.append("defaultHour='").append(defaultHour).append('\'').append('\n');
    sb.append("relation='").append(relation).append('\'').append('\n');
    sb.append('}');
    return sb.toString();
  }

  public String getMaleBirthday() {
    return maleBirthday;
  }

  public void setMaleBirthday(String maleBirthday) {
    this.maleBirthday = maleBirthday;
  }

  public String getFemaleBirthday() {
    return femaleBirthday;
  }

  public void setFemaleBirthday(String femaleBirthday) {
    this.femaleBirthday = femaleBirthday;
  }

  /**
   * Reads maleCalendarType on its own; it never falls back to calendarType when the male value is
   * null.
   */
  public boolean isMaleSolar() {
    return "solar".equals(getMaleCalendarType());
  }

  /**
   * Same mapping as setSolar, applied to the male-side calendar field only.
   */
  public void setMaleSolar(boolean maleSolar) {
    if (maleSolar)
      maleCalendarType = "solar";
    else
      maleCalendarType = "lunar";
  }

  /**
   * Same mapping as setSolar, applied to the female-side calendar field only.
   */
  public void setFemaleSolar(boolean femaleSolar) {
    if (femaleSolar)
      femaleCalendarType = "solar";
    else
      femaleCalendarType = "lunar";
  }

  public boolean isFemaleSolar() {
    return "solar".equals(getFemaleCalendarType());
  }

  public String getMaleCalendarType() {
    return maleCalendarType;
  }

  public void setMaleCalendarType(String maleCalendarType) {
    this.maleCalendarType = maleCalendarType;
  }

  public String getFemaleCalendarType() {
    return femaleCalendarType;
  }

  public void setFemaleCalendarType(String femaleCalendarType) {
    this.femaleCalendarType = femaleCalendarType;
  }

  public Integer getMaleTimezone() {
    return maleTimezone;
  }

  public void setMaleTimezone(Integer maleTimezone) {
    this.maleTimezone = maleTimezone;
  }

  public Integer getFemaleTimezone() {
    return femaleTimezone;
  }

  public void setFemaleTimezone(Integer femaleTimezone) {
    this.femaleTimezone = femaleTimezone;
  }

  public String getMaleDefaultHour() {
    return maleDefaultHour;
  }

  public void setMaleDefaultHour(String maleDefaultHour) {
    this.maleDefaultHour = maleDefaultHour;
  }

  public String getFemaleDefaultHour() {
    return femaleDefaultHour;
  }

  public void setFemaleDefaultHour(String femaleDefaultHour) {
    this.femaleDefaultHour = femaleDefaultHour;
  }

  /**
   * Same rule as defaultHour(): only the exact text "yes" in maleDefaultHour gives true.
   */
  public boolean maleDefaultHour() {
    return "yes".equals(getMaleDefaultHour());
  }

  /**
   * true writes "yes" and false writes "no", matching the codes that maleDefaultHour() checks.
   */
  public void setMaleDefaultHour(boolean maleDefaultHour) {
    if (maleDefaultHour)
      this.maleDefaultHour = "yes";
    else
      this.maleDefaultHour = "no";
  }

  /**
   * Same rule as defaultHour(), applied to femaleDefaultHour.
   */
  public boolean femaleDefaultHour() {
    return "yes".equals(getFemaleDefaultHour());
  }

  public void setFemaleDefaultHour(boolean femaleDefaultHour) {
    if (femaleDefaultHour)
      this.femaleDefaultHour = "yes";
    else
      this.femaleDefaultHour = "no";
  }

  public RecordExtensionBean getExtension() {
    return extension;
  }

  public void setExtension(RecordExtensionBean extension) {
    this.extension = extension;
  }

  public RecordGroupInfo getGroupInfo() {
    return groupInfo;
  }

  public void setGroupInfo(RecordGroupInfo groupInfo) {
    this.groupInfo = groupInfo;
  }


  /**
   * Bean bound from the "extension" object: recordId comes from record_id, while remarks and
   * producesJsonStr bind by their field names. producesJsonStr is kept as a plain String, so any
   * JSON text it holds is not parsed here.
   */
  public static class RecordExtensionBean implements Serializable {
    @SerializedName("record_id")
    private String recordId;
    private String remarks;
    private String producesJsonStr;

    public String getRecordId() {
      return recordId;
    }

    public void setRecordId(String recordId) {
      this.recordId = recordId;
    }

    public String getRemarks() {
      return remarks;
    }

    public void setRemarks(String remarks) {
      this.remarks = remarks;
    }

    public String getProducesJsonStr() {
      return producesJsonStr;
    }

    public void setProducesJsonStr(String producesJsonStr) {
      this.producesJsonStr = producesJsonStr;
    }
  }


  /**
   * Bean bound from the "group" object, with group_id and record_id going into the two fields;
   * nothing here checks that recordId matches the outer record's id.
   */
  public static class RecordGroupInfo implements Serializable {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("record_id")
    private String recordId;

    public String getGroupId() {
      return groupId;
    }

    public void setGroupId(String groupId) {
      this.groupId = groupId;
    }

    public String getRecordId() {
      return recordId;
    }

    public void setRecordId(String recordId) {
      this.recordId = recordId;
    }
  }
}
