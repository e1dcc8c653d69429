/*
 * Reads pay content back into nested objects: a module string and a subject that holds a name and
 * a content list of people. Each person has a name, gender, birthday, calendar type, default hour,
 * time-zone difference and a list of services. Each service has an extend_info with a year and a
 * month. There are no setters or constructors, so only reflection-based deserialization fills
 * these objects. Any list or object missing from the input stays null, and any int the parser
 * never sets stays 0.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;

/**
 * 读回支付内容（PayContentBean 生成的 json）时用的结构。
 */
public class ParsePayContentBean implements BaseBean {

    private String module;
    private SubjectBean subject;

    public String getModule() {
        return module;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public static class SubjectBean implements BaseBean {
        private String name;
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements BaseBean {
            private String name;
            private int gender;
            private String birthday;
            private String calendar_type;
            private String default_hour;
            private String time_zone_diff;
            private List<ServicesBean> services;

            public String getName() {
                return name;
            }

            public int getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCalendar_type() {
                return calendar_type;
            }

            public String getDefault_hour() {
                return default_hour;
            }

            public String getTime_zone_diff() {
                return time_zone_diff;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            public static class ServicesBean implements BaseBean {
                private String service;
                private ExtendInfoBean extend_info;

                public String getService() {
                    return service;
                }

                public ExtendInfoBean getExtend_info() {
                    return extend_info;
                }

                public static class ExtendInfoBean implements BaseBean {
                    /**
                     * year and month are ints here, while YearServiceBean and MonthServiceBean
                     * keep them as strings. A service that carries neither value, such as a plain
                     * one, reads back with both at 0, so 0 here means the value was absent.
                     */
                    private int year;
                    private int month;

                    public int getYear() {
                        return year;
                    }

                    public int getMonth() {
                        return month;
                    }
                }
            }
        }
    }
}
