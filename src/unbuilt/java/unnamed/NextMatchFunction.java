/*
 * Moves a MatchResultIterator to its next match. It computes where the next search starts from the
 * end of the current match and passes a fresh matcher over the same input to RegexUtils.findNext,
 * or returns null once the start is past the input.
 */
package unnamed;

import java.util.regex.Matcher;

public final class NextMatchFunction extends FunctionReferenceBase implements UnaryFunction {
    public static final NextMatchFunction NEXT = new NextMatchFunction(1, MatchResultIterator.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object obj) {
        MatchResultIterator result = (MatchResultIterator) obj;
        CharSequence input = result.input;
        Matcher matcher = result.matcher;
        // An empty match moves one character further so the search does not repeat it
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // For input "ab", an empty match at index 2 gives 3, which is past the length, so null
        // ends the sequence. An empty match at index 1 gives 2, which is still searched, because a
        // match can be empty at the end.
        if (nextIndex <= input.length()) {
            // A new Matcher from the same pattern leaves the current matcher's state unchanged.
            Matcher nextMatcher = matcher.pattern().matcher(input);
            return RegexUtils.findNext(nextMatcher, nextIndex, input);
        }
        return null;
    }

    public NextMatchFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
