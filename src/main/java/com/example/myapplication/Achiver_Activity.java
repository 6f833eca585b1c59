package com.example.myapplication;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder so the lottery app compiles; its screen is written with its issue.
public class Achiver_Activity extends AppCompatActivity {
}
