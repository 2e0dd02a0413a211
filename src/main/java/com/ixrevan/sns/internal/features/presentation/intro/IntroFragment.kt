/*
 * Shows an intro fragment whose content comes from the init response's config. introScreens is
 * looked up by step, then by scene, and the JSON is turned into plain maps, lists and strings.
 * That content goes to IntroContentRenderer along with the content container and primary button
 * ids. The primary button then tells the activity's view model to move on. Step and scene must be
 * in the arguments, which newInstance sets.
 */
package com.ixrevan.sns.internal.features.presentation.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.intro.IntroContentRenderer
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * An intro (instructions) screen: the content the SDK's config gives for its step and scene,
 * rendered by [IntroContentRenderer]; its action goes on with the flow.
 */
internal class IntroFragment : Fragment() {

    /**
     * requireArguments and !! throw if the fragment was not made through newInstance, or if the
     * step was null.
     */
    private val step: String get() = requireArguments().getString(ARG_STEP)!!
    private val scene: String get() = requireArguments().getString(ARG_SCENE)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be an SNSAppActivity and the repository a DataRepositoryImpl, or the casts
        // throw.
        val activity = requireActivity() as SNSAppActivity
        val locator = activity.viewModel.locator
        val config = (locator.commonRepository as DataRepositoryImpl).initResponse?.config
        // A step or scene the config has no content for shows the screen's own title and action.
        val content = config?.introScreens?.get(step)?.get(scene)?.let { toPlain(it) as Map<*, *> }.orEmpty()
        @Suppress("UNCHECKED_CAST")
        IntroContentRenderer(locator.coreDomainSettings, activity)
            .render(view, content as Map<String, Any?>, R.id.sns_intro_content, R.id.sns_primary_button)
        // The button id must exist in the layout, or !! throws. This listener replaces any click
        // listener set on the button before, so a click always advances the flow.
        view.findViewById<View>(R.id.sns_primary_button)!!.setOnClickListener { activity.viewModel.next() }
    }

    companion object Factory {
        private const val ARG_STEP = "arg_step"
        private const val ARG_SCENE = "arg_scene"
        private const val ARG_DOCUMENT_TYPE = "arg_document_type"
        private const val ARG_COUNTRY = "arg_country"

        /** The applicant's welcome before the flow's steps. */
        const val STEP_WELCOME = "WELCOME"
        const val SCENE_INTRO = "intro"

        fun newInstance(step: String, scene: String, documentType: String?, country: String?): IntroFragment =
            IntroFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_STEP, step)
                    putString(ARG_SCENE, scene)
                    putString(ARG_DOCUMENT_TYPE, documentType)
                    putString(ARG_COUNTRY, country)
                }
            }

        /** The config's JSON as the renderer reads it: maps, lists and strings. */
        private fun toPlain(element: JsonElement): Any? = when (element) {
            is JsonObject -> element.mapValues { toPlain(it.value) }
            is JsonArray -> element.map { toPlain(it) }
            // JsonNull is itself a JsonPrimitive, so it must be matched first. Other primitives
            // become their content text, so the number 3 arrives as "3".
            JsonNull -> null
            is JsonPrimitive -> element.content
        }
    }
}
