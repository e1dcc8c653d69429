/*
 * Builds the seven dates of the current Monday-to-Sunday week and scores each date for a given day
 * element. getWeekCalendars fixes the week, and computeWeekRelations turns each date into a lunar
 * cyclical day. It splits that day into a stem index 0–9 and a branch index 10–21, then looks for
 * the first table group that contains either. The position of that group becomes the day's score
 * through weekIndexTable. There is no cache, so every call reads the clock again.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.CalendarConverter;
import oms.mmc.numerology.Lunar;

/**
 * stemBranchTable has one row per day element 0–9, and each row holds six groups searched in
 * order. Each row's last group is {-1}, which no stem or branch index can equal, so that group
 * never matches.
 */
public class WeekCalendarUtils {


    /**
     * 第一维：日元
     * 第三维：天干地支
     * 0-9 天干 ， 10-21 地支
     */
    private static final int[][][] stemBranchTable={
        {{17,11},{14,10},{15},{4},{12,15,18},{-1}},
        {{14,20},{17,11},{4},{15},{12,15,18},{-1}},
        {{19},{18},{6}, {7},{15,20,11},{-1}},
        {{18},{19},{7},{8}, {15,20,11},{-1}},
        {{21},{10},{9},{8},{14,18,11},{-1}},
        {{10},{21}, {8},{9},{14,18,11},{-1}},
        {{13},{12},{1},{0},{14,17,8},{-1}},
        {{12},{13},{0},{1},{14,17,8},{-1}},
        {{15},{16},{2},{3},{12,17,20},{-1}},
        {{16},{15},{3},{4},{12,17,20},{-1}}
    };



    private static final int[][] relationTable={
        {0,1,0},{0,1,1},{0,1,-1},
        {0,0,0},{0,0,1},{0,0,-1},
        {1,0,1},{1,0,0},{1,0,-1},
        {1,1,1},{1,1,0},{1,1,-1}
    };


    /**
     * Maps group position j to score 5-j, so group 0 scores 5 and group 4 scores 1. A day that
     * matches no group keeps the array default 0.
     */
    private static final int[] weekIndexTable={5,4,3,2,1,0};

    /**
     * 本周从星期一到星期日的日期，23点之后算作第二天
     */
    public static List<Calendar> getWeekCalendars(){


        // dayOfWeek uses Calendar constants, where SUNDAY is 1, MONDAY is 2 and SATURDAY is 7.
        int dayOfWeek=0;

        List<Calendar> calendarList=new ArrayList<>();

        Calendar curCal=Calendar.getInstance();

        dayOfWeek=curCal.get(Calendar.DAY_OF_WEEK);

        long curTimeInMillis = curCal.getTimeInMillis();



        int hourOfDay = curCal.get(Calendar.HOUR_OF_DAY);

        // From 23:00 the weekday moves one forward, and Saturday (7) wraps to Sunday (1). For
        // example, Monday at 23:30 counts as Tuesday: the list starts one day back and the current
        // instant sits at index 1.
        if(hourOfDay>=23){
            dayOfWeek += 1;
            if (dayOfWeek > 7) {
                dayOfWeek = 1;
            }
        }

        // Each branch puts the current Calendar at its weekday slot and fills the other slots with
        // copies offset from the same instant. Every entry keeps the current time of day, and the
        // list always has seven entries from Monday to Sunday.
        if(dayOfWeek==Calendar.MONDAY){
            //星期一
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            calendarList.add(addDaysCalendar(curTimeInMillis ,2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,4));
            calendarList.add(addDaysCalendar(curTimeInMillis ,5));
            calendarList.add(addDaysCalendar(curTimeInMillis ,6));
            System.out.print("今天是星期一");
        }else if(dayOfWeek==Calendar.TUESDAY){
            //星期二
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            calendarList.add(addDaysCalendar(curTimeInMillis ,2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,4));
            calendarList.add(addDaysCalendar(curTimeInMillis ,5));
            System.out.print("今天是星期二");
        }else if(dayOfWeek==Calendar.WEDNESDAY){
            //星期三
            calendarList.add(addDaysCalendar(curTimeInMillis ,-2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            calendarList.add(addDaysCalendar(curTimeInMillis ,2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,4));
            System.out.print("今天是星期三");
        }else if(dayOfWeek==Calendar.THURSDAY){
            //星期四
            calendarList.add(addDaysCalendar(curTimeInMillis ,-3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            calendarList.add(addDaysCalendar(curTimeInMillis ,2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,3));
            System.out.print("今天是星期四");
        }else if(dayOfWeek==Calendar.FRIDAY){
            //星期五
            calendarList.add(addDaysCalendar(curTimeInMillis ,-4));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            calendarList.add(addDaysCalendar(curTimeInMillis ,2));
            System.out.print("今天是星期五");
        }else if(dayOfWeek==Calendar.SATURDAY){
            //星期六
            calendarList.add(addDaysCalendar(curTimeInMillis ,-5));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-4));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            calendarList.add(addDaysCalendar(curTimeInMillis ,1));
            System.out.print("今天是星期六");
        }else if(dayOfWeek==Calendar.SUNDAY){
            //星期日
            calendarList.add(addDaysCalendar(curTimeInMillis ,-6));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-5));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-4));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-3));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-2));
            calendarList.add(addDaysCalendar(curTimeInMillis ,-1));
            calendarList.add(curCal);
            System.out.print("今天是星期日");

        }
        return calendarList;
    }

    /**
     * The result has seven slots to match getWeekCalendars, with index 0 for Monday.
     */
    public static int[] computeWeekRelations(int day_element){
        int[] result=new int[7];
        // A day_element outside 0–9 throws ArrayIndexOutOfBoundsException.
        int[][] ten_pet_arry = stemBranchTable[day_element];
        List<Calendar> weekCalendars = getWeekCalendars();
        for (int i = 0; i < weekCalendars.size(); i++) {
            Calendar calendar = weekCalendars.get(i);
            Lunar lunar = CalendarConverter.solarToLunar(calendar);
            int cyclicalDay = lunar.getCyclicalDay();
            // The stem index stays 0–9, while the branch index is shifted by 10. This way one
            // table can hold both kinds without an index of one being mistaken for the other.
            int weekTianGanIndex = Lunar.getTianGanIndex(cyclicalDay);
            int weekDiZhiIndex = Lunar.getDiZhiIndex(cyclicalDay)+10;
            StringBuilder sb = new StringBuilder();
            sb.append(i+"  ");
            sb.append("日元："+day_element).append(" ").append("日天干：").append(weekTianGanIndex +" ").append("日地支：").append(weekDiZhiIndex);

            // 取第一个命中当天天干或地支的分组
            boolean isFound=false;
            // Groups are tried in order and the first one holding the stem or the branch wins. The
            // break leaves only the inner loop, and the !isFound guard stops later groups from
            // overwriting the result. For example, if the stem sits in group 3 and the branch in
            // group 0, group 0 is found first and the day scores 5.
            for (int j = 0; j < ten_pet_arry.length; j++) {
                int[] arry = ten_pet_arry[j];
                for (int k = 0; k < arry.length; k++) {
                   int ten_pet=arry[k];
                    if(!isFound&&(ten_pet==weekTianGanIndex||ten_pet==weekDiZhiIndex)){
                        result[i]=weekIndexTable[j];
                        isFound=true;
                        break;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns a new Calendar each time, so the week entries never share state with each other or
     * with the caller.
     */
    public static Calendar addDaysCalendar(long tagetTimeInMillis,int days){
        Calendar tagertCal=Calendar.getInstance();
        tagertCal.setTimeInMillis(tagetTimeInMillis);
        // Calendar.DATE arithmetic carries across month and year ends; for example, 31 January
        // plus 1 gives 1 February.
        tagertCal.add(Calendar.DATE ,days);
        return tagertCal;
    }
}
