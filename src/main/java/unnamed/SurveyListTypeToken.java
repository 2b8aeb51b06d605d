package unnamed;

import com.posthog.surveys.Survey;

import java.util.List;

// Captures the generic type of a survey list
public final class SurveyListTypeToken extends TypeCapture<List<? extends Survey>> {
}
