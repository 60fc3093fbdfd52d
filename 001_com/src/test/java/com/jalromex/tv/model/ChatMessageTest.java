package com.jalromex.tv.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    @Test
    public void messageSurvivesTheWireFormat() throws Exception {
        ChatMessage sent = new ChatMessage();
        sent.setSenderName("TV 客厅");
        sent.setMsg("hello\nworld");
        sent.setType(4);
        sent.setDeviceCode("dev-1");

        ChatMessage got = new ChatMessage(new JSONObject(sent.toString()));

        assertEquals("TV 客厅", got.getSenderName());
        assertEquals("hello\nworld", got.getMsg());
        assertEquals(4, got.getType());
        assertEquals("dev-1", got.getDeviceCode());
    }
}
