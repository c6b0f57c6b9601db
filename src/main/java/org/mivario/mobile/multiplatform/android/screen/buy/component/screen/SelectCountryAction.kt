package org.alvovo.placeholder
