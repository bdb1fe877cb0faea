/*
 * Shows a start screen built in Compose and sends the user onward from it. Tapping the button
 * image opens MainActivity with a destination extra, and tapping the bordered box at the bottom
 * opens MemberActivity. onCreate registers a back-press callback before it sets MainContainer as
 * the content, and MainContainer places BottomButtonGroup last in its column. Back presses share
 * the backPressedTime and backToast fields to work in two steps: the first press shows a toast and
 * records the time, and a second press within two seconds cancels that toast and finishes the
 * activity.
 */
package com.velvavik.bybeyond.start

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.member.MemberActivity
import com.velvavik.bybeyond.theme.MainTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press is always more than 2000 ms past it and only shows the toast.
     */
    private var backPressedTime: Long = 0L
    /**
     * Holds the most recently shown exit toast so that the confirming press can cancel it before
     * finishing. It stays null until the first back press.
     */
    private var backToast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled, so while it is registered it receives every back press
        // for this activity.
        onBackPressedDispatcher.addCallback(onBackPressedCallback())
        setContent { MainContainer() }
    }

    private fun onBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Example: a press at 10000 ms sets backPressedTime to 10000. A press at 11500 is
            // within 12000, so the activity finishes. A press at 12500 falls outside the window,
            // so it shows the toast again and restarts the window from 12500.
            if (System.currentTimeMillis() <= backPressedTime + 2000) {
                // This cancels the toast so the message does not stay on screen after the activity
                // closes.
                backToast?.cancel()
                finish()
            } else {
                // A new toast replaces the stored reference on each first press, and the exit path
                // cancels only this latest one.
                backToast = Toast.makeText(
                    applicationContext,
                    getString(R.string.press_back_button_again_to_exit),
                    Toast.LENGTH_SHORT
                )
                backToast?.show()
                // The window is measured from when the toast is shown, not from the earlier press.
                backPressedTime = System.currentTimeMillis()
            }
        }
    }

    @Composable
    fun MainContainer() {
        // This is the drawable id of the image that acts as the main button further down.
        val mainBtnByb = R.drawable.main_btn_byb

        // The outer column fills the screen and centers its whole stack vertically. The stack is
        // the title block, the map image, the main button image and the bottom button group.
        // Colors and text styles come from MainTheme().
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MainTheme().colors().white),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title block holds a one-line headline split into two colored parts, followed by
            // a two-line subtitle.
            Column(
                modifier = Modifier
                    .wrapContentSize(align = Alignment.Center)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The two headline Texts sit side by side in a Row, so each part can have its own
                // color within one line.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.intro_title_beginning),
                        color = MainTheme().colors().primary500,
                        style = MainTheme().typography().headline1Bold
                    )
                    Text(
                        text = stringResource(R.string.intro_title_end),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().headline1Bold
                    )
                }
                Spacer(modifier = Modifier.height(11.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Text(
                        text = stringResource(R.string.intro_sub_title_beginning),
                        color = MainTheme().colors().gray800Body1,
                        style = MainTheme().typography().body1Regular
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The middle of the subtitle is bold and the end is regular, with a 3dp gap
                    // between them.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = stringResource(R.string.intro_sub_title_middle),
                            color = MainTheme().colors().gray800Body1,
                            style = MainTheme().typography().body1Bold
                        )
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                        )
                        Text(
                            text = stringResource(R.string.intro_sub_title_end),
                            color = MainTheme().colors().gray800Body1,
                            style = MainTheme().typography().body1Regular
                        )
                    }
                }
            }

            // The chained height fixes this spacer at 28dp between the title block and the map
            // image.
            Spacer(modifier = Modifier.defaultMinSize(minHeight = 0.dp).height(28.dp))

            // The map image spans the full width at a fixed 270dp height.
            Image(
                painter = painterResource(id = R.drawable.main_img_map),
                contentDescription = stringResource(R.string.description_intro_main_map_image),
                modifier = Modifier.fillMaxWidth()
                    .height(270.dp)
            )

            Spacer(modifier = Modifier.defaultMinSize(minHeight = 0.dp).height(28.dp))

            // The image itself is the tap target, sized 300 by 72dp with a 16dp shadow.
            Image(
                painter = painterResource(id = mainBtnByb),
                contentDescription = stringResource(R.string.description_intro_main_button),
                modifier = Modifier.width(300.dp).height(72.dp).shadow(
                    elevation = 16.dp,
                    spotColor = Color(0xFFE6E8EC),
                    ambientColor = Color(0xFFE6E8EC)
                ).composed {
                    // clickable sits inside composed so that remember can be called while the
                    // modifier is built. Each tap starts MainActivity with the string extra
                    // "destination" set to "/v2/map".
                    clickable(
                        interactionSource = remember { MutableInteractionSource() }, // 클릭 상호작용을 위한 MutableInteractionSource
                        indication = null, // 클릭 시 발생하는 잔물결 효과를 제거
                        onClick = {
                            val intent =  Intent(this@IntroActivity, MainActivity::class.java)
                            intent.putExtra("destination", "/v2/map")
                            startActivity(intent)
                        }
                    )
                }
            )

            Spacer(modifier = Modifier.height(38.dp))

            // The button group follows a 38dp gap and is the last item in the centered column.
            BottomButtonGroup()
        }
    }

    @Composable
    fun BottomButtonGroup() {
        // The whole 300 by 48dp bordered box is one tap target that starts MemberActivity with a
        // null options bundle. The texts inside are not clickable on their own.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .width(300.dp)
                .height(48.dp)
                .border(
                    width = 1.dp,
                    color = MainTheme().colors().primary500,
                    shape = RoundedCornerShape(14.dp)
                )
                .composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() }, // 클릭 상호작용을 위한 MutableInteractionSource
                        indication = null, // 클릭 시 발생하는 잔물결 효과를 제거
                        onClick = {
                            startActivity(Intent(this@IntroActivity, MemberActivity::class.java), null)
                        }
                    )
                }
        ) {
            // Three Texts read login, slash and sign up, with 3dp spacers between them and all in
            // the primary color.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.login),
                    color = MainTheme().colors().primary500,
                    style = MainTheme().typography().label1Bold
                )
                Spacer(
                    modifier = Modifier
                        .width(3.dp)
                )
                Text(
                    text = stringResource(R.string.slash),
                    color = MainTheme().colors().primary500,
                    style = MainTheme().typography().label1Bold
                )
                Spacer(
                    modifier = Modifier
                        .width(3.dp)
                )
                Text(
                    text = stringResource(R.string.sign_up),
                    color = MainTheme().colors().primary500,
                    style = MainTheme().typography().label1Bold
                )
            }
        }
    }
}
