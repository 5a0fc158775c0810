/*
 * Turns a list of conference rooms into one ChoiceBean. Each room becomes one option, in list
 * order, pairing the room's name with its meeting id as a string. The ChoiceBean's other three
 * fields are empty strings, and an empty room list gives an empty option list.
 */
package com.zalrevan.procuratorateinterior.utils;

import com.zalrevan.procuratorateinterior.Bean.ConferenceRoom;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;

import java.util.ArrayList;
import java.util.List;

public class BeanConverter {

    public static ChoiceBean conferenceRoomToChoiceBean(List<ConferenceRoom> list) {
        List<ChoiceApplyTypeBean> list1 = new ArrayList<>();
        for (ConferenceRoom cr : list) {
            ChoiceApplyTypeBean beans = new ChoiceApplyTypeBean(cr.getName(), cr.getMeeting_id() + "");
            list1.add(beans);
        }
        return new ChoiceBean("", list1, "", "");
    }
}
