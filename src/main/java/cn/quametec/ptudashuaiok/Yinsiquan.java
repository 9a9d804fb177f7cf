/*
 * Shows the privacy text in a scrollable TextView. Its return button starts MainActivity and
 * finishes this screen, which BaseActivity then removes from ActivityStack.
 */
package cn.quametec.ptudashuaiok;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;

public class Yinsiquan extends BaseActivity  {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsiquan);

        TextView tv = findViewById(R.id.TextView_yinsishuoming);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());//添加滚动条

        Button button = findViewById(R.id.Button_fanghuizhuye);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started here rather than by a plain finish(), and finish()
                // afterwards keeps this screen off the back stack.
                Intent intent = new Intent(Yinsiquan.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
