/*
 * Holds a payment request payload as nested beans: a module name, a source block describing the
 * app, and a subject whose content list describes each person and the services ordered for them.
 * Module and source get default values when an instance is built, so they are usable at once. The
 * subject stays null until setSubject is called. Callers build the ContentBean list, wrap it in a
 * SubjectBean and attach that to the top-level bean. The toString methods nest the same way, so
 * printing the top bean prints the whole tree.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;
import oms.mmc.app.eightcharacters.tools.AppConstants;

public class PayContentBean implements BaseBean {
    /**
     * Fixed serialization version, so objects serialized before a compatible edit still load.
     */
    private static final long serialVersionUID = 7790046078661570356L;

    public String getModule() {
        return module;
    }

    public SourceBean getSource() {
        return source;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "PayContentBean{" +
                "module='" + module + '\'' +
                ", source=" + source +
                ", subject=" + subject +
                '}';
    }

    /**
     * Every instance starts with this module value unless setModule replaces it.
     */
    private String module = "bazi";
    /**
     * Evaluated once per instance at construction, so the source holds the AppConstants values as
     * they were at that moment; beans already built do not pick up later changes.
     */
    private SourceBean source = new SourceBean(AppConstants.getAppId(),AppConstants.getModuleName(),AppConstants.getPlatform());
    /**
     * Has no default: it stays null until setSubject is called, and toString then prints null for
     * it.
     */
    private SubjectBean subject;

    public static class SourceBean implements BaseBean {
        private static final long serialVersionUID = -4088073793765309452L;

        private String app_id;
        private String channel;
        private String platform;

        public String getApp_id() {
            return app_id;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlatform() {
            return platform;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public SourceBean() {
        }

        /**
         * Argument order is app id, channel, platform; the top-level default passes
         * AppConstants.getModuleName() in the channel position.
         */
        public SourceBean(String app_id, String channel, String platform) {
            this.app_id = app_id;
            this.channel = channel;
            this.platform = platform;
        }

        @Override
        public String toString() {
            return "SourceBean{" +
                    "app_id=" + app_id +
                    ", channel='" + channel + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    public static class SubjectBean implements BaseBean{
        private static final long serialVersionUID = 6006315293377860524L;

        public List<ContentBean> getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        /**
         * The list is stored by reference, so later edits the caller makes to that list show up in
         * this subject.
         */
        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Every new subject starts with this name, so setName is only needed for a different one.
         */
        private String name = "contact";
        private List<ContentBean> content;

        @Override
        public String toString() {
            return "SubjectBean{" +
                    "name='" + name + '\'' +
                    ", content=" + content +
                    '}';
        }

        public static class ContentBean implements BaseBean{
            private static final long serialVersionUID = 229667145999789917L;

            public String getBirthday() {
                return birthday;
            }

            public String getCalendar_type() {
                return calendar_type;
            }

            public String getDefault_hour() {
                return default_hour;
            }

            public int getGender() {
                return gender;
            }

            public String getName() {
                return name;
            }

            public List<BaseServiceBean> getServices() {
                return services;
            }

            public String getTime_zone_diff() {
                return time_zone_diff;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setCalendar_type(String calendar_type) {
                this.calendar_type = calendar_type;
            }

            public void setDefault_hour(String default_hour) {
                this.default_hour = default_hour;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setServices(List<BaseServiceBean> services) {
                this.services = services;
            }

            public void setTime_zone_diff(String time_zone_diff) {
                this.time_zone_diff = time_zone_diff;
            }

            private String birthday;
            private String calendar_type;
            private String default_hour;
            /**
             * Primitive, so an unset gender reads as 0 rather than null.
             */
            private int gender;
            private String name;
            private String time_zone_diff;
            /**
             * Null until setServices is called; the list is kept by reference, not copied.
             */
            private List<BaseServiceBean> services;

            @Override
            public String toString() {
                return "ContentBean{" +
                        "name='" + name + '\'' +
                        ", gender=" + gender +
                        ", birthday='" + birthday + '\'' +
                        ", calendar_type='" + calendar_type + '\'' +
                        ", default_hour='" + default_hour + '\'' +
                        ", time_zone_diff=" + time_zone_diff +
                        ", services=" + services +
                        '}';
            }
        }
    }
}
