package com.lanvitec.cn_taiwan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that WelcomeActivity.checkUpdate names; no flow of the app opens it.
 */
public class PhoneKeying extends AppCompatActivity {
}
