/*
 * Developer debug screen: one button parses the typed text as a room number and asks INowService
 * to enter that room, and another asks IDeveloperService to start uploading logs with this
 * fragment's context.
 */
package com.tencent.developer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.tencent.falco.framework.Falco
import com.tencent.huiyin.developer.R
import com.tencent.now.INowService

class HuiYinDeveloperFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.developer_layout_developer_fragment, container, false)
        val text = root.findViewById<EditText>(R.id.edit_text)!!
        root.findViewById<Button>(R.id.login_login_btn)!!.setOnClickListener {
            val txt = text.text.toString()
            if (!TextUtils.isEmpty(txt)) {
                try {
                    // Integer.parseInt rejects non-digits and values beyond Int range, such as
                    // "abc" or "3000000000", and the catch below drops them with no feedback;
                    // empty text never reaches here.
                    val room = Integer.parseInt(txt)
                    Falco.getService(INowService::class.java).enterRoom(room, "app.local_debug")
                } catch (e: NumberFormatException) {
                    // ignore
                }

            }
        }
        root.findViewById<Button>(R.id.upload_file)!!.setOnClickListener {
            val developerService = Falco.getService(IDeveloperService::class.java)
            developerService.startLogUpload(context)
        }
        return root
    }

}
