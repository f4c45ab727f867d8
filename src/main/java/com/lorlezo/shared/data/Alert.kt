/*
 * Holds one notification tied to my_message_id; close and creation times stay plain strings.
 */
package com.lorlezo.shared.data

data class Alert(
        val id: String,
        val my_message_id: String, // 关联id
        val contents: String, //通知内容
        val close_time: String, //关闭时间
        val created_at: String, //创建时间
        val updated_at: String
)
