// Stand-in for androidx.core's Person (androidx is not served): converts to android.app.Person.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public class Person {
    final android.app.Person person;

    Person(android.app.Person person) {
        this.person = person;
    }

    public android.app.Person toAndroidPerson() {
        return person;
    }

    public static class Builder {
        /**
         * Needs API 28 from construction; androidx Person builds the platform object only in
         * toAndroidPerson.
         */
        private final android.app.Person.Builder b = new android.app.Person.Builder();

        public Builder setName(CharSequence name) {
            b.setName(name);
            return this;
        }

        public Builder setImportant(boolean important) {
            b.setImportant(important);
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            b.setIcon(icon == null ? null : icon.toIcon());
            return this;
        }

        public Person build() {
            return new Person(b.build());
        }
    }
}
